/*
 * Holds one video as id and key strings; RecyclerAdapter shows the key and appends it to the watch
 * address.
 */
package com.quatenor.earnmoney;

public class DataVideo {
    private String id;
    private String key;

    public void setId(String id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
