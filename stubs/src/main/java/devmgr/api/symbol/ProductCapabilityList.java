// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class ProductCapabilityList implements Serializable {
    private ProductCapability[] productCapabilities;

    public ProductCapability[] getProductCapabilities() {
        return productCapabilities;
    }

    public void setProductCapabilities(ProductCapability[] productCapabilities) {
        this.productCapabilities = productCapabilities;
    }
}
