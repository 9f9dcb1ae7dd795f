package com.lanleza.saibo.ui.main.normalgame

import com.lanleza.saibo.singbox.database.ProfileManager
import com.lanleza.saibo.singbox.database.Settings

class UpdateProfilesAction(private val fragment: GameDetailFragment) {
    suspend fun run() {
        fragment.items = ProfileManager.list().toMutableList()
        // With no profiles, selectedProfileID and lastSelectedIndex keep their previous values.
        if (fragment.items.isNotEmpty()) {
            fragment.selectedProfileID = Settings.selectedProfile
            // An index from an earlier run may point at a profile that is gone.
            fragment.lastSelectedIndex = null
            kotlin.run {
                for ((index, item) in fragment.items.withIndex()) {
                    if (item.id == fragment.selectedProfileID) {
                        fragment.lastSelectedIndex = index
                        // Exits only the run block, so the fallback check below still runs.
                        return@run
                    }
                }
            }
            // Fall back to the first profile when the stored selection is not found
            if (fragment.lastSelectedIndex == null) {
                fragment.lastSelectedIndex = 0
                fragment.selectedProfileID = fragment.items[0].id
                // Persisted so later loads select the same fallback profile.
                Settings.selectedProfile = fragment.selectedProfileID
            }
        }
        
    }
}
