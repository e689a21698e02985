package com.dallanex.creditcard.android.event;

/**
 * A reply from the payment server: the request type and the reply's text.
 */
public class EventMessage {

	public int type;
	public Object data;

	public EventMessage(int type, Object data) {
		this.type = type;
		this.data = data;
	}
}
