// Stand-in for the scanning server's REST SDK: a small working replacement, not the real product.
package com.lorlerix.jsdk.api.model.response;

import java.util.ArrayList;
import java.util.List;

import com.lorlerix.jsdk.api.model.response.common.ApiResponse;

public class ProductsResponse extends ApiResponse {

    private final List<ProductDto> products = new ArrayList<>();

    public List<ProductDto> getProducts() {
        return products;
    }
}
