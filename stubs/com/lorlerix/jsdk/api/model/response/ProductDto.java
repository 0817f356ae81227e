// Stand-in for the scanning server's REST SDK: a small working replacement, not the real product.
package com.lorlerix.jsdk.api.model.response;

public class ProductDto {

    private final String productName;
    private final String productToken;

    public ProductDto(String productName, String productToken) {
        this.productName = productName;
        this.productToken = productToken;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductToken() {
        return productToken;
    }
}
