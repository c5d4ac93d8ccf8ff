// Stand-in for the BeeCloud payment SDK (cn.beecloud): receives the answer to a payment request.
package cn.beecloud.async;

public interface BCCallback {

    void done(BCResult result);
}
