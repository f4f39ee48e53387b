/*
 * Defines a key-addressed disk cache with open/close, clear and flush, size and capacity queries,
 * and key lookup and deletion. Writes follow an edit protocol: beginEdit hands out a CacheEntry,
 * which is then committed or aborted.
 */
package com.dorsario.baselib.diskcache;

import java.io.File;
import java.io.IOException;

public interface DiskCache {
	public void open() throws IOException;
	public void close()throws IOException;
	public void clear() throws IOException;
	public void flush()throws IOException;

	/**
	 * 大小
	 * 
	 * @return
	 */
	public long getSize();

	/**
	 * 容量
	 * 
	 * @return
	 */
	public long getCapacity();

	/**
	 * 是否有key
	 * 
	 * @param key
	 */
	public boolean has(String key);

	/**
	 * 删除key
	 * 
	 * @param key
	 */
	public boolean delete(String key)throws IOException;

	/**
	 * 获取缓存路径
	 * 
	 * @return
	 */
	public File getDirectory();

	/**
	 * Starts a write for the key. The returned entry is later passed to commitEdit, or dropped
	 * with either abortEdit overload.
	 */
	public CacheEntry beginEdit(String key) throws IOException;

	public void abortEdit(String key);

	public void commitEdit(CacheEntry editor) throws IOException;

	public CacheEntry getEntry(String key) throws IOException;

	public void abortEdit(CacheEntry entry);
}
