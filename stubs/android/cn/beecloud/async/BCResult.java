// Stand-in for the BeeCloud payment SDK (cn.beecloud): the type of the answers handed to BCCallback.
package cn.beecloud.async;

public interface BCResult {
}
