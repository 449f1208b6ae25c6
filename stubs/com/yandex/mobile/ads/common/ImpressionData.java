// Ad network SDK stand-in: an impression's data.
package com.yandex.mobile.ads.common;

public final class ImpressionData {
}
