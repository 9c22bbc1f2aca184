/* Stand-in for the AMap navigation SDK (not served by any registry): the means of travel of a route. */
package com.amap.api.navi;

public enum AmapNaviType {
    DRIVER
}
