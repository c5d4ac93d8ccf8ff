// Stand-in for the IndexBar library (com.github.mcxtzhang:SuspensionIndexBar): a row of a list with
// letter headers; rows with the same tag form one section under a header showing that tag.
package com.mcxtzhang.indexlib.suspension;

public interface ISuspensionInterface {
    String getSuspensionTag();
}
