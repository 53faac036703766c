/*
 * Function called with a Throwable that removes pending posts of the callback from the owner's
 * handler and returns Unit.
 */
package app.handler;

import ac.Unit;

import nc.Function1;

public final class RemoveCallbackAction extends Object implements Function1
{
	public final HandlerHolder owner;
	public final Runnable callback;

	public RemoveCallbackAction(final HandlerHolder owner, final CallbackRunnable callback)
	{
		super();

		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public final Object invoke(final Object object)
	{
		// A non-null argument that is not a Throwable fails here with ClassCastException.
		final Throwable throwable = (Throwable) object;
		this.owner.handler.removeCallbacks(this.callback);

		return Unit.INSTANCE;
	}
}
