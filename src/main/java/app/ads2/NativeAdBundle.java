/*
 * Holds a native ad handler and the campaigns it returned, so both travel together.
 * NativeAdView2.setDialog reads them back through getHandler and getCampaigns.
 */
package app.ads2;

import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.MBNativeHandler;

import java.util.List;

public class NativeAdBundle {
    private List<Campaign> campaigns;

    public List<Campaign> getCampaigns() {
        return campaigns;
    }

    public MBNativeHandler getHandler() {
        return handler;
    }

    private MBNativeHandler handler;

    public NativeAdBundle(MBNativeHandler handler, List<Campaign> campaigns){
        this.handler=handler;
        this.campaigns=campaigns;
    }
}
