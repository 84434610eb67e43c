// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class IpV6AddressData implements Serializable {
    private String address;
    private IpV6AddressState addressState;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public IpV6AddressState getAddressState() {
        return addressState;
    }

    public void setAddressState(IpV6AddressState addressState) {
        this.addressState = addressState;
    }
}
