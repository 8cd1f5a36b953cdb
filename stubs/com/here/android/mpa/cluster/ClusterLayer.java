// Stand-in for the HERE maps SDK's ClusterLayer (marker clustering); the placeholder map draws no clusters.
package com.here.android.mpa.cluster;

public class ClusterLayer {
}
