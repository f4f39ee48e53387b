/*
 * Stand-in for Matisse's com.zhihu.matisse.engine.impl.GlideEngine (not served): names Glide as
 * the thumbnail loader. The system picker that stands in for Matisse's screen draws its own
 * thumbnails, so nothing is loaded through it.
 */
package com.zhihu.matisse.engine.impl;

public class GlideEngine {
}
