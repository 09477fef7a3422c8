/*
 * Keeps flag lists per app id in concurrent maps, and each write replaces an app's whole set.
 */
package gatekeeper

import java.util.concurrent.ConcurrentHashMap

public class GateKeeperRegistry {

    private val gateKeepersByAppId: ConcurrentHashMap<String, ConcurrentHashMap<String, GateKeeper>> =
        ConcurrentHashMap<String, ConcurrentHashMap<String, GateKeeper>>()

    /**
     * Returns null for an unknown app id. Otherwise it returns a newly built list in map order, so
     * changing it does not touch the registry.
     */
    public fun getGateKeepers(appId: String): List<GateKeeper>? {
        val gatekeepers: ConcurrentHashMap<String, GateKeeper> =
            gateKeepersByAppId[appId] ?: return null
        val gatekeeperList: ArrayList<GateKeeper> = ArrayList(gatekeepers.size)
        for (entry: MutableMap.MutableEntry<String, GateKeeper> in gatekeepers.entries) {
            gatekeeperList.add(entry.value)
        }
        return gatekeeperList
    }

    /**
     * When names repeat, the last entry wins. The map is filled before it is stored, so readers
     * see either the old set or the complete new one.
     */
    public fun setGateKeepers(appId: String, gateKeeperList: List<GateKeeper>) {
        val gatekeepers = ConcurrentHashMap<String, GateKeeper>()
        for (gateKeeper in gateKeeperList) {
            gatekeepers[gateKeeper.name] = gateKeeper
        }
        gateKeepersByAppId[appId] = gatekeepers
    }
}
