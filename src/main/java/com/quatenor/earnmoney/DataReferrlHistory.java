/*
 * Holds one referral history entry as plain strings; MyCustomBaseAdapterFourth writes its title
 * and dttime into a row_referral row.
 */
package com.quatenor.earnmoney;

public class DataReferrlHistory {
    private String id;
    private String title;
    private String dttime;

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDttime() {
        return dttime;
    }

    public void setDttime(String dttime) {
        this.dttime = dttime;
    }
}
