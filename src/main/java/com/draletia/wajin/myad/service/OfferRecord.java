/*
 * Per-package tracking state: the ad id, seconds counted so far in two-second steps, and the
 * seconds required to complete.
 */
package com.draletia.wajin.myad.service;

class OfferRecord {
    final MyOfferService service;
    long adid;
    int count;
    final int duration;
    OfferRecord(MyOfferService service,long adid,int count,int duration) {
        this.service=service;
            this.adid=adid;
            this.count=count;
            this.duration=duration;
    }
}
