/*
 * Pairs a detail record with its product list; both are set once in the constructor and only read
 * afterwards.
 */
package com.telletec.telletec.activity.informationdetail.model;

import java.util.List;

public class InformationData {

    private InformationDetail detail;
    private List<InformationProduct> products;

    public InformationData(InformationDetail detail, List<InformationProduct> products) {
        this.detail = detail;
        this.products = products;
    }

    public InformationDetail getDetail() {
        return detail;
    }

    public List<InformationProduct> getProducts() {
        return products;
    }
}
