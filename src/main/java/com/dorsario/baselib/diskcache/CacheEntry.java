package com.dorsario.baselib.diskcache;

/**
 * One entry of a {@link DiskCache}, read or being edited.
 */
public class CacheEntry {
}
