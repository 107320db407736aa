/*
 * Callback that receives the name of the clicked settings item.
 */
package com.fenlatec.shibainurewards.listener;

public interface SettingItemClickListener {
    void onItemClick(String itemName);
}
