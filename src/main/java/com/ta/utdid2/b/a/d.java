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

/**
 * Keeps one in-memory store per XML file under a single directory. Stores are cached by file, and
 * commits from every store are serialized on the shared static lock.
 */
public class d {
    private final Object a_4 = new Object();

    private static final Object b = new Object();

    /**
     * Keyed by the full ".xml" file. Read and written only while holding the static lock b.
     */
    private HashMap<File, a> a_5 = new HashMap<File, a>();

    private File a_6;

    /**
     * One key/value store backed by a single XML file. Reads come from the in-memory map, and each
     * commit rewrites the whole file.
     */
    private static final class a implements b
    {
        private static final Object c = new Object();

        private final File b;
        private final File c_4;
        private final int b_4;

        private Map a_4;

        /**
         * Set to true after every successful write. While it is true, d.a(String, int) reloads the
         * map from disk instead of returning this cached store.
         */
        private boolean g;
        private WeakHashMap<b.b_2,Object> a_5;

        a(File paramFile, int mode, Map map)
        {
            this.g = false;

            this.b = paramFile;
            this.c_4 = d.a(paramFile);
            this.b_4 = mode;
            // A null map, for example when the file was missing or unreadable, starts the store
            // empty rather than null.
            this.a_4 = (map != null ? map : new HashMap());
            this.a_5 = new WeakHashMap();
        }
        
        @Override
        public final boolean a_5() {
        	if(b != null) {
        		File file = new File(b.getAbsolutePath());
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
            synchronized (d.b) {
                this.a_5.put(listener, null);
            }
        }

        public final void a(boolean paramBoolean)
        {
            synchronized (this) {
            	this.g = paramBoolean;
            	return;
			}

        }

        public final boolean c()
        {
            synchronized (this) {
            	return this.g;
			}
        }

        /**
         * A null map is ignored, so a failed reload keeps the current contents.
         */
        public final void a(Map map)
        {
        	if (map != null) {
        		synchronized (this) {
            	    this.a_4 = map;
			    }
        	}
        }

        /**
         * Returns a copy, so callers can change it without touching the store.
         */
        @Override
        public final Map<String,?> getAll()
        {
            synchronized (this) {
            	return new HashMap(this.a_4);
			}

        }

        /**
         * The stored value must be a String. Any other type fails the cast here.
         */
        @Override
        public final String getString(String paramString1, String paramString2)
        {
            synchronized (this) {
            	String str = (String)this.a_4.get(paramString1);
            	if (str == null)
            		str = paramString2;
            	return str;	
			}
        }

        /**
         * The stored value must be a Long. A value put through the int, float or boolean setters
         * fails the cast here.
         */
        @Override
        public final long getLong(String paramString, long paramLong)
        {
            synchronized (this) {
            	Long localObject = (Long)this.a_4.get(paramString);
            	if (localObject != null)
            	    paramLong = ((Long)localObject).longValue();
            	return paramLong;

			}

        }
        
        /**
         * Returns null instead of throwing if the file still cannot be opened after one retry.
         */
        private FileOutputStream a(File file)
        {
            FileOutputStream localFileOutputStream;
            try
            {
            	localFileOutputStream = new FileOutputStream(file);
            }
            catch (FileNotFoundException localFileNotFoundException1)
            {
                // Creates only the immediate parent directory. A deeper missing path makes this
                // return null.
                if (!file.getParentFile().mkdir())
                    return null;

                try
                {
                	localFileOutputStream = new FileOutputStream(file);
                }
                catch (FileNotFoundException localFileNotFoundException2)
                {
                	localFileOutputStream = null;
                }
            }
            return localFileOutputStream;
        }

        /**
         * Writes the whole map to the main file, keeping the previous contents in the ".bak" file
         * until the write succeeds.
         */
        private boolean d()
        {
            if (this.b.exists()) {
                if (!this.c_4.exists()) {
                	// The old main file becomes the backup. If the rename fails, nothing is
                	// written and the commit reports false.
                	if (!this.b.renameTo(this.c_4)) {
                    	return false;
					}
                }
                else {
            	    // A backup already exists from an earlier interrupted write, so it is kept as
            	    // the good copy and the main file is dropped.
            	    this.b.delete();
				}
            }
            FileOutputStream localFileOutputStream = null;
            try
            {
            	localFileOutputStream = a(this.b);
                
            	if (localFileOutputStream == null)
                    return false;
                
            	e.a(this.a_4, localFileOutputStream);
                localFileOutputStream.close();
                
            	// The backup is removed only after the new file has been fully written and closed.
            	this.c_4.delete();
                
                return true;
            }
            catch (Exception localException)
            {
            	// A half-written main file is closed and removed so the backup is restored on the
            	// next load.
            	try {
            		if (localFileOutputStream != null) localFileOutputStream.close();
            	} catch (Exception ignored) {
            	}
            	if (this.b.exists()) {
            		this.b.delete();
				}
            }
            return false;
        }

        @Override
        public final b.a a()
        {
            return new a_2();
        }

        /**
         * Collects changes privately. Nothing reaches the store until commit().
         */
        public final class a_2
            implements b.a
        {
            private final Map<String,Object> b;
            private boolean h;

            public a_2()
            {
                this.b = new HashMap();
                this.h = false;
            }

            @Override
            public final b.a a(String paramString1, String paramString2)
            {
                synchronized (this)
                {
                    this.b.put(paramString1, paramString2);
                    return this;
                }
            }

            @Override
            public final b.a a(String paramString, int paramInt)
            {
                synchronized (this)
                {
                    this.b.put(paramString, Integer.valueOf(paramInt));
                    return this;
                }
            }

            @Override
            public final b.a a(String paramString, long paramLong)
            {
                synchronized (this)
                {
                    this.b.put(paramString, Long.valueOf(paramLong));
                    return this;
                }
            }

            @Override
            public final b.a a(String paramString, float paramFloat)
            {
                synchronized (this)
                {
                    this.b.put(paramString, Float.valueOf(paramFloat));
                    return this;
                }
            }

            @Override
            public final b.a a(String paramString, boolean paramBoolean)
            {
                synchronized (this)
                {
                    this.b.put(paramString, Boolean.valueOf(paramBoolean));
                    return this;
                }
            }

            // the editor itself is stored as the marker of a removed key
            @Override
            public final b.a a(String paramString)
            {
                synchronized (this)
                {
                    this.b.put(paramString, this);
                    return this;
                }
            }

            /**
             * Requests that the store be emptied before this editor's own changes are applied.
             */
            @Override
            public final b.a b()
            {
                synchronized (this)
                {
                    this.h = true;
                    return this;
                }
            }

            @Override
            public final boolean commit()
            {
                boolean bool = true;
                ArrayList localArrayList = null;
                HashSet localHashSet = null;

                boolean z = false;

                // The static lock serializes commits and disk writes across all stores. The
                // editor's own lock is always taken inside it, never the other way round.
                synchronized (d.b)
                {
                    if (d.a.this.a_5.size() > 0)
                        z = bool;
                    // The listeners are copied under the lock so they can be called after it is
                    // released.
                    if (z)
                    {
                    	localArrayList = new ArrayList();
                    	localHashSet = new HashSet(d.a.this.a_5.keySet());
                    }
                    synchronized (this)
                    {
                        // The clear is applied before the queued puts, so "clear, then put x"
                        // leaves only x.
                        if (h) {
                            d.a.this.a_4.clear();
                            h = false;
                        }
                        Iterator localIterator = b.entrySet().iterator();
                        String key = null;
                        Object value = null;
                        while (localIterator.hasNext())
                        {
                            Map.Entry localEntry = (Map.Entry)localIterator.next();
                            key = (String)localEntry.getKey();
                            value = localEntry.getValue();
                            if (value == this)
                                d.a.this.a_4.remove(key);
                            else
                                d.a.this.a_4.put(key, value);
                            if (z)
                                localArrayList.add(key);
                        }
                        // Emptying the editor lets it be reused for a further batch.
                        b.clear();
                    }
                    // The file is written while still under the static lock, so two commits cannot
                    // write at the same time.
                    bool = d.a.this.d();
                    if (bool)
                        d.a.this.a(true);
                }

                // Listeners run outside the lock, even when the write failed. Keys are reported in
                // reverse iteration order, and every listener is called once per key.
                if (z)
                {
                    for (int i = localArrayList.size() - 1; ; i--)
                    {
                        if (i < 0)
                            break;
                        String str = (String)localArrayList.get(i);

                        Iterator localIterator = localHashSet.iterator();
                        while (localIterator.hasNext())
                        {
                            b.b_2 localOnSharedPreferenceChangeListener = (b.b_2)localIterator.next();
                            if (localOnSharedPreferenceChangeListener != null)
                                localOnSharedPreferenceChangeListener.a(d.a.this, str);
                        }
                    }
                }
                return bool;
            }
        }
    }

    /**
     * A null or empty directory is rejected at once.
     */
    public d(String dir)
    {
    	if(dir == null || dir.length() <= 0) {
    		throw new RuntimeException("Directory can not be empty");
    	}
    	a_6 = new File(dir);    	
    }
    
    /**
     * The name must be a plain file name. A separator would escape the store's directory.
     */
    private File a(File dir, String fileName)
    {
        if (fileName.indexOf(File.separatorChar) >= 0) {
            throw new IllegalArgumentException("File " + fileName + " contains a path separator");
        }

        return new File(dir, fileName);
    }

    private File a()
    {
    	synchronized (a_4) {
            return a_6;
    	}
    }

    /**
     * Returns the cached store for the name unless its reload flag is set. Otherwise the file is
     * read again and the store is created or refreshed.
     */
    public b a(String storeName, int mode)
    {
    	File localFile = b(storeName);

        a localSharedPreferencesImpl1;
    	
        synchronized (b)
        {
        	localSharedPreferencesImpl1 = a_5.get(localFile);
        	if ((localSharedPreferencesImpl1 != null) && (!localSharedPreferencesImpl1.c())) {
                return localSharedPreferencesImpl1;
            }
        }

        HashMap localHashMap = null;
        File localFileBackup = a(localFile);

        // Restore and read hold the commits' lock: during a commit the backup and the new main
        // file both exist, and only outside one does a leftover backup mean an interrupted write.
        synchronized (b)
        {
        // a leftover backup file replaces the main file
        if(localFileBackup.exists()) {
        	localFile.delete();
        	localFileBackup.renameTo(localFile);
        }
        
        // A missing, unreadable or unparsable file leaves the map null, which gives an empty store
        // or keeps the existing contents.
        if ((localFile.exists()) && (localFile.canRead()))
        {        	FileInputStream inStream = null; 
            try
            {
            	inStream = new FileInputStream(localFile);
                localHashMap = e.a(inStream);
                inStream.close();
            }
            catch (XmlPullParserException e)
			{
				try
	            {
	            	inStream.close();
	            	inStream = new FileInputStream(localFile);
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
					catch (Throwable localThrowable3)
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
				catch (Throwable localThrowable3)
				{
			    	
				}
            }
        }
        }
        // The second lookup under the lock means that if two threads load at once, the first store
        // inserted wins and both callers get it.
        synchronized (b)
        {
        	if (localSharedPreferencesImpl1 != null)
        		localSharedPreferencesImpl1.a(localHashMap);
        	else {
                localSharedPreferencesImpl1 = (a)a_5.get(localFile);
                if (localSharedPreferencesImpl1 == null) {
                    localSharedPreferencesImpl1 = new a(localFile, mode, localHashMap);
                    a_5.put(localFile, localSharedPreferencesImpl1);
                }
			}
        }

        return localSharedPreferencesImpl1;
    }

    /**
     * Example: "prefs.xml" maps to "prefs.xml.bak".
     */
    private static File a(File paramFile)
    {
        return new File(paramFile.getPath() + ".bak");
    }

    /**
     * Example: the name "cfg" maps to "cfg.xml" inside the store directory.
     */
    private File b(String name){
    	File localFile = a();
    	return a(localFile, name + ".xml");
    }
}
