/*
 * Converts the keys of a CameraEffectArguments into a JSONObject by dispatching on each value's
 * exact runtime class through a converter table that the init block fills. toJson walks the keys,
 * skips null values and looks up a converter, and it throws IllegalArgumentException for any class
 * without one. Strings are put unchanged, string arrays become a JSONArray, and a JSONArray value
 * is rejected.
 */
package app.share

import com.facebook.share.model.CameraEffectArguments
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object BundleJsonConverter {
    val converters: HashMap<Class<*>, Converter>

    @JvmStatic
    @Throws(JSONException::class)
    fun toJson(arguments: CameraEffectArguments?): JSONObject? {
        // A null argument set yields null rather than an empty object.
        if (arguments == null) {
            return null
        }
        val result = JSONObject()
        for (key in arguments.keySet()) {
            val value: Any = arguments.get(key) ?: // Null values are skipped
                continue
            // The lookup matches the exact class only, so an Array<Any> that holds strings finds
            // no converter.
            val converter = converters[value.javaClass]
                ?: throw IllegalArgumentException("Unsupported type: " + value.javaClass)
            converter.write(result, key, value)
        }
        return result
    }

    init {
        converters = hashMapOf<Class<*>, Converter>(
            String::class.java to object : Converter {
                @Throws(JSONException::class)
                override fun write(json: JSONObject, key: String, value: Any?) {
                    json.put(key, value)
                }
            },
            Array<String>::class.java to object : Converter {
                @Throws(JSONException::class)
                override fun write(json: JSONObject, key: String, value: Any?) {
                    val array = JSONArray()
                    // Null elements are appended to the JSONArray as they are.
                    for (stringValue in value as Array<String?>) {
                        array.put(stringValue)
                    }
                    json.put(key, array)
                }
            },
            JSONArray::class.java to object : Converter {
                @Throws(JSONException::class)
                override fun write(json: JSONObject, key: String, value: Any?) {
                    throw IllegalArgumentException("JSONArray's are not supported in bundles.")
                }
            })
    }

    interface Converter {
        @Throws(JSONException::class)
        fun write(json: JSONObject, key: String, value: Any?)
    }
}
