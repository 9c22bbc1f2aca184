/* Stand-in for the AMap navigation SDK (not served by any registry): callbacks of the route page (the code passes null). */
package com.amap.api.navi;

public interface INaviInfoCallback {
}
