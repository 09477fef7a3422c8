// Stand-in for the billing library's PurchaseItem (served by no registry): a product id and its type.
package support

class PurchaseItem(val productId: String, val type: Int)
