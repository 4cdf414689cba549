/*
 * Stand-in for the Matisse picker (com.zhihu.matisse) used by this app: the thumbnail engine
 * choice. The system picker draws its own thumbnails, so nothing is loaded through it here.
 */
package com.zhihu.matisse.engine.impl;

public class GlideEngine {
}
