/*
 * Disposing removes any still-pending posts of the callback from the owner's handler; a run
 * already in progress is unaffected.
 */
package app.handler;

import app.disposables.Disposable;

public final class HandlerDisposable extends Object implements Disposable
{
	public final HandlerHolder owner;
	public final Runnable callback;

	public HandlerDisposable(final HandlerHolder owner, final Runnable callback)
	{
		super();

		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public final void dispose()
	{
		this.owner.handler.removeCallbacks(this.callback);
	}
}
