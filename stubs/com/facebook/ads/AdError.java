// Stand-in for the ad service's SDK (com.facebook.ads), which no registry serves: the error a listener is handed.
package com.facebook.ads;

public class AdError {
}
