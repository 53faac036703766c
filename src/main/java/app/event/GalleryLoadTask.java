/*
 * Loads the media-folder cursor into GalleryCache, marking the phase STARTED and then FINISHED. If
 * a listener is registered, it posts GalleryInitRunnable to that listener's activity UI thread.
 */
package app.event;

import android.content.Context;
import android.os.Looper;

import app.gallery.CursorLoader;
import app.gallery.GalleryInitRunnable;
import hf.GalleryListener;
import lokal.libraries.common.utils.MediaQueryUtils;
	
public final class GalleryLoadTask extends Object implements Runnable
{
	public final GalleryCache cache;
	public final Context context;
	
	public GalleryLoadTask(final GalleryCache cache, final Context context)
	{
		super();
		
		this.cache = cache;
		this.context = context;
	}
	
	@Override
	public final void run()
	{
		this.cache.state = GalleryCache.LoadState.STARTED;
		// Looper.prepare throws if this thread already has a Looper, so the task must run on a
		// fresh thread.
		Looper.prepare();
		this.cache.cursor = MediaQueryUtils.getMediaFolders(this.context);
		this.cache.state = GalleryCache.LoadState.FINISHED;
		final GalleryListener listener = this.cache.listener;
		if(listener != null)
		{
			final CursorLoader loader = (CursorLoader) listener;
			loader.activity.runOnUiThread(new GalleryInitRunnable(loader));
		}
	}
}
