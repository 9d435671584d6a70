package HandlerUtils;

import android.app.Activity;
import android.os.Message;

public class GameHandlerClass extends PauseHandler
{
	protected Activity activity;
	public GameHandlerClass(Activity activity,String tagName)
	{
		super(tagName);
		this.activity = activity;
	}
	
	final void setActivity(Activity activity)
	{
		this.activity = activity;
	}

	/**
	 * <b>Your all delayed Runnable implements here</b>
	 * It uses for follow Pause() and Resume() in this Game
	 * @param r
	 * @param delayMillis
	 */
	public void postDelayedClass(Runnable r,long delayMillis)
	{
		if (paused)
		{addMessage(r, delayMillis,null);} 
		else 
		{super.postDelayed(r, delayMillis);}
	}
	/**
	 * <b>Your all immediate Runnable implements here</b>
	 * It uses for follow Pause() and Resume() in this Game
	 * @param r
	 */
	public void postClass(Runnable r)
	{
		if (paused)
		{addMessage(r, 0L,null);} 
		else
		{super.post(r);}
	}
	/**
	 * <b>Your all Messages send here</b>
	 * It uses for follow Pause() and Resume() in this Game
	 * @param msg
	 */
	public void SendMessageClass(Message msg)
	{
		if (paused)
		{addMessage(null, 0L, msg);}
		else
		{super.sendMessage(msg);}
	}
}
