// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import devmgr.api.model.FlashCacheEx;

import java.io.Serializable;

public class FlashCacheBundle implements Serializable {
    private FlashCacheEx[] flashCache;

    public FlashCacheEx[] getFlashCache() {
        return flashCache;
    }

    public void setFlashCache(FlashCacheEx[] flashCache) {
        this.flashCache = flashCache;
    }
}
