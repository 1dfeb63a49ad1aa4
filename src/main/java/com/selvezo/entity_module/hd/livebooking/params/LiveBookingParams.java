/*
 * Adds one bookingids string to the inherited common request fields. The value is stored unchanged
 * and is null until set.
 */
package com.selvezo.entity_module.hd.livebooking.params;

import com.selvezo.entity_module.hd.CommonRequestHdParams;

public class LiveBookingParams extends CommonRequestHdParams {

    private String bookingids;

    public String getBookingids() {
        return bookingids;
    }

    public void setBookingids(String bookingids) {
        this.bookingids = bookingids;
    }

}
