/*
 * Keeps named key-value stores, each backed by a ".xml" file in one directory. a(name, mode)
 * returns a cached FileStore or reads the file into a map, first putting back a leftover ".bak"
 * copy. Reads are served from the in-memory map. An Editor buffers puts, removals and a clear, and
 * commit applies them under the static commitLock, writes the whole map with a backup-then-replace
 * sequence, marks the store for reload and then tells weakly held listeners which keys changed.
 * The stores cache and commitLock are the shared state, so lookups, restores and writes never
 * overlap.
 */
package com.ta.utdid2.b.a;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

import org.xmlpull.v1.XmlPullParserException;

public class d {
    /**
     * Guards directory for getDirectory.
     */
    private final Object dirLock = new Object();

    /**
     * Static, so the stores of every d instance share one lock; commits, listener registration,
     * store lookup and the backup restore in a all hold it.
     */
    private static final Object commitLock = new Object();

    /**
     * Keyed by the full ".xml" file. Read and written only while holding the static lock commitLock.
     */
    private HashMap<File, FileStore> stores = new HashMap<File, FileStore>();

    private File directory;

    /**
     * Holds one file's contents in memory; reads take this object's monitor and never touch disk.
     */
    private static final class FileStore implements b
    {
        private static final Object c = new Object();

        private final File mainFile;
        private final File backupFile;
        private final int mode;

        /**
         * The live map: commit mutates it in place and setMap swaps it after a reload.
         */
        private Map map;

        /**
         * Set true after each successful commit; while it is true, a rereads the file into this
         * same store instead of returning it from the cache.
         */
        private boolean needsReload;
        /**
         * Weak keys, so a listener that is no longer referenced elsewhere drops out without being
         * unregistered.
         */
        private WeakHashMap<b.b_2,Object> listeners;

        FileStore(File file, int mode, Map map)
        {
            this.needsReload = false;

            this.mainFile = file;
            this.backupFile = d.backupFileOf(file);
            this.mode = mode;
            this.map = (map != null ? map : new HashMap());
            this.listeners = new WeakHashMap();
        }
        
        @Override
        public final boolean a_5() {
        	// Checks whether the main file is on disk now, regardless of what the in-memory map
        	// holds.
        	if(mainFile != null) {
        		File file = new File(mainFile.getAbsolutePath());
        		return file.exists();
        	}
        	return false;
        }

        /**
         * Registers a listener that each commit tells of the keys it changed. Held weakly.
         */
        @Override
        public final void a(b.b_2 listener)
        {
            synchronized (d.commitLock) {
                this.listeners.put(listener, null);
            }
        }

        public final void setNeedsReload(boolean needsReload)
        {
            synchronized (this) {
            	this.needsReload = needsReload;
            	return;
			}

        }

        public final boolean needsReload()
        {
            synchronized (this) {
            	return this.needsReload;
			}
        }

        public final void setMap(Map map)
        {
        	// A null map, as from a failed read during reload, is ignored, so the store keeps its
        	// previous contents.
        	if (map != null) {
        		synchronized (this) {
            	    this.map = map;
			    }
        	}
        }

        @Override
        public final Map<String,?> getAll()
        {
            synchronized (this) {
            	// Returns a copy, so callers can change the result without touching the store.
            	return new HashMap(this.map);
			}

        }

        @Override
        public final String getString(String key, String defValue)
        {
            synchronized (this) {
            	// A missing key gives defValue; a stored value of another type throws
            	// ClassCastException. getLong behaves the same way for Long.
            	String value = (String)this.map.get(key);
            	if (value == null)
            		value = defValue;
            	return value;	
			}
        }

        @Override
        public final long getLong(String key, long defValue)
        {
            synchronized (this) {
            	Long value = (Long)this.map.get(key);
            	if (value != null)
            	    defValue = value.longValue();
            	return defValue;

			}

        }
        
        private FileOutputStream openOutput(File file)
        {
            FileOutputStream out;
            try
            {
            	out = new FileOutputStream(file);
            }
            catch (FileNotFoundException e)
            {
                // Creates only the immediate parent directory, then retries once; returns null if
                // mkdir fails or the retry fails again.
                if (!file.getParentFile().mkdir())
                    return null;

                try
                {
                	out = new FileOutputStream(file);
                }
                catch (FileNotFoundException e2)
                {
                	out = null;
                }
            }
            return out;
        }

        private boolean writeToFile()
        {
            // If there is no backup yet, the main file is renamed to become one; if a backup
            // already exists it is the last complete copy, so the main file is dropped.
            if (this.mainFile.exists()) {
                if (!this.backupFile.exists()) {
                	if (!this.mainFile.renameTo(this.backupFile)) {
                    	return false;
					}
                }
                else {
            	    this.mainFile.delete();
				}
            }
            FileOutputStream out = null;
            try
            {
            	out = openOutput(this.mainFile);
                
            	if (out == null)
                    return false;
                
            	// The whole map is rewritten each time, not only the changed keys.
            	e.writeMap(this.map, out);
                out.close();
                
            	// The backup is removed only after the new file is written and closed, so a crash
            	// before this point leaves it for a to restore.
            	this.backupFile.delete();
                
                return true;
            }
            catch (Exception e)
            {
            	// A half-written main file is closed and removed so the backup is restored on the
            	// next load.
            	try {
            		if (out != null) out.close();
            	} catch (Exception ignored) {
            	}
            	if (this.mainFile.exists()) {
            		this.mainFile.delete();
				}
            }
            return false;
        }

        @Override
        public final b.a a()
        {
            return new Editor();
        }

        public final class Editor
            implements b.a
        {
            /**
             * Pending changes by key; a later put or removal of the same key overwrites an earlier
             * one in this editor.
             */
            private final Map<String,Object> changes;
            private boolean clear;

            public Editor()
            {
                this.changes = new HashMap();
                this.clear = false;
            }

            @Override
            public final b.a a(String key, String value)
            {
                synchronized (this)
                {
                    this.changes.put(key, value);
                    return this;
                }
            }

            @Override
            public final b.a a(String key, int value)
            {
                synchronized (this)
                {
                    this.changes.put(key, Integer.valueOf(value));
                    return this;
                }
            }

            @Override
            public final b.a a(String key, long value)
            {
                synchronized (this)
                {
                    this.changes.put(key, Long.valueOf(value));
                    return this;
                }
            }

            @Override
            public final b.a a(String key, float value)
            {
                synchronized (this)
                {
                    this.changes.put(key, Float.valueOf(value));
                    return this;
                }
            }

            @Override
            public final b.a a(String key, boolean value)
            {
                synchronized (this)
                {
                    this.changes.put(key, Boolean.valueOf(value));
                    return this;
                }
            }

            // the editor itself is stored as the marker of a removed key
            @Override
            public final b.a a(String key)
            {
                synchronized (this)
                {
                    this.changes.put(key, this);
                    return this;
                }
            }

            @Override
            public final b.a b()
            {
                synchronized (this)
                {
                    // The clear is applied at commit before the buffered changes, so changes made
                    // in the same editor survive it.
                    this.clear = true;
                    return this;
                }
            }

            @Override
            public final boolean commit()
            {
                boolean success = true;
                ArrayList changedKeys = null;
                HashSet listenersCopy = null;

                boolean hasListeners = false;

                // Lock order is commitLock, then the editor; writeToFile also runs under
                // commitLock, so its rename and delete cannot overlap a's backup restore.
                synchronized (d.commitLock)
                {
                    if (d.FileStore.this.listeners.size() > 0)
                        hasListeners = true;
                    if (hasListeners)
                    {
                    	changedKeys = new ArrayList();
                    	listenersCopy = new HashSet(d.FileStore.this.listeners.keySet());
                    }
                    synchronized (this)
                    {
                        // Example: map {a:1, b:2}, then clear plus put c="x", gives {c:"x"} after
                        // commit.
                        if (clear) {
                            d.FileStore.this.map.clear();
                            clear = false;
                        }
                        Iterator it = changes.entrySet().iterator();
                        String key = null;
                        Object value = null;
                        while (it.hasNext())
                        {
                            Map.Entry entry = (Map.Entry)it.next();
                            key = (String)entry.getKey();
                            value = entry.getValue();
                            if (value == this)
                                d.FileStore.this.map.remove(key);
                            else
                                d.FileStore.this.map.put(key, value);
                            // Removed keys are reported as changed too; a clear adds no keys of
                            // its own.
                            if (hasListeners)
                                changedKeys.add(key);
                        }
                        changes.clear();
                    }
                    success = d.FileStore.this.writeToFile();
                    // The in-memory map keeps the changes even when writeToFile fails, and
                    // listeners still hear of them; only the reload mark depends on success.
                    if (success)
                        d.FileStore.this.setNeedsReload(true);
                }

                // Listeners are called outside the lock, on the copy taken earlier, with keys in
                // reverse order; each listener gets every changed key.
                if (hasListeners)
                {
                    for (int i = changedKeys.size() - 1; ; i--)
                    {
                        if (i < 0)
                            break;
                        String changedKey = (String)changedKeys.get(i);

                        Iterator it = listenersCopy.iterator();
                        while (it.hasNext())
                        {
                            b.b_2 listener = (b.b_2)it.next();
                            if (listener != null)
                                listener.a(d.FileStore.this, changedKey);
                        }
                    }
                }
                return success;
            }
        }
    }

    public d(String dir)
    {
    	// A null or empty path is refused at construction, so storeFile always has a directory.
    	if(dir == null || dir.length() <= 0) {
    		throw new RuntimeException("Directory can not be empty");
    	}
    	directory = new File(dir);    	
    }
    
    private File fileInDir(File dir, String fileName)
    {
        // Names must not contain a separator, so every store file sits directly in the directory.
        if (fileName.indexOf(File.separatorChar) >= 0) {
            throw new IllegalArgumentException("File " + fileName + " contains a path separator");
        }

        return new File(dir, fileName);
    }

    private File getDirectory()
    {
    	synchronized (dirLock) {
            return directory;
    	}
    }

    public b a(String storeName, int mode)
    {
    	File file = storeFile(storeName);

        FileStore store;
    	
        synchronized (commitLock)
        {
        	store = stores.get(file);
        	// A cached store is returned as is unless a commit has marked it for reload.
        	if ((store != null) && (!store.needsReload())) {
                return store;
            }
        }

        HashMap map = null;
        File backup = backupFileOf(file);

        // Restore and read hold the commits' lock: during a commit the backup and the new main
        // file both exist, and only outside one does a leftover backup mean an interrupted write.
        synchronized (commitLock)
        {
        // a leftover backup file replaces the main file
        if(backup.exists()) {
        	// The main file is deleted so the rename cannot fail because the target exists.
        	file.delete();
        	backup.renameTo(file);
        }
        
        if ((file.exists()) && (file.canRead()))
        {        	FileInputStream inStream = null; 
            try
            {
            	inStream = new FileInputStream(file);
                // If the read fails for any reason, map stays null: a new store then starts empty
                // and an existing one keeps its old map.
                map = e.readMap(inStream);
                inStream.close();
            }
            catch (XmlPullParserException e)
			{
				try
	            {
	            	inStream.close();
	            	inStream = new FileInputStream(file);
	            	byte[] oneBytes = new byte[inStream.available()];
	            	inStream.read(oneBytes);
	            	inStream.close();
	            }
	            catch(Exception error) {
	        	    
	            }
	            finally {
					try
					{
						if(inStream != null) {
							inStream.close();
						}
					}
					catch (Throwable ignored)
					{
				    	
					}
				}
            }
            catch (Exception error) {
        	    
            }
            finally
            {
				try
				{
					if(inStream != null) {
						inStream.close();
					}
				}
				catch (Throwable ignored)
				{
			    	
				}
            }
        }
        }
        synchronized (commitLock)
        {
        	if (store != null)
        		store.setMap(map);
        	else {
                // The lock was released while reading, so the cache is checked again before a new
                // store is created.
                store = stores.get(file);
                if (store == null) {
                    // mode only matters here; a reloaded store keeps the mode it was created with.
                    store = new FileStore(file, mode, map);
                    stores.put(file, store);
                }
			}
        }

        return store;
    }

    private static File backupFileOf(File file)
    {
        // For example, "/data/prefs.xml" gives "/data/prefs.xml.bak".
        return new File(file.getPath() + ".bak");
    }

    private File storeFile(String name){
    	File dir = getDirectory();
    	return fileInDir(dir, name + ".xml");
    }
}
