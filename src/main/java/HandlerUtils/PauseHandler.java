package HandlerUtils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;

/**
 * Handler on the main looper (work may be posted from other threads) that holds what it is
 * given while paused. Runnables and messages handed to addMessage are kept in order with their
 * delays and replayed by resume(); anything already queued before pause() still runs.
 * handleMessage is left to subclasses, which may call super.handleMessage.
 */
public abstract class PauseHandler extends Handler
{
	protected boolean paused;
	private final String tagName;
	private final ArrayList<Pending> pendingList = new ArrayList<>();

	public PauseHandler(String tagName)
	{
		super(Looper.getMainLooper());
		this.tagName = tagName;
	}

	public void pause()
	{
		paused = true;
	}

	/**
	 * Replays the held items in the order they came; each delay counts from now.
	 */
	public void resume()
	{
		synchronized (pendingList)
		{
			paused = false;
			Log.d(tagName, "resume: replaying " + pendingList.size());
			for (Pending p : pendingList)
			{
				if (p.msg != null)
				{sendMessageDelayed(p.msg, p.delayMillis);}
				else
				{postDelayed(p.r, p.delayMillis);}
			}
			pendingList.clear();
		}
	}

	/**
	 * Holds a Runnable (msg null) or a Message (r null) until resume().
	 */
	protected void addMessage(Runnable r, long delayMillis, Message msg)
	{
		synchronized (pendingList)
		{
			pendingList.add(new Pending(r, delayMillis, msg));
		}
	}

	private static final class Pending
	{
		final Runnable r;
		final long delayMillis;
		final Message msg;

		Pending(Runnable r, long delayMillis, Message msg)
		{
			this.r = r;
			this.delayMillis = delayMillis;
			this.msg = msg;
		}
	}
}
