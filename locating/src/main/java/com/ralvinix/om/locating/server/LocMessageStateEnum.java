package com.ralvinix.om.locating.server;

/**
 * States of a sent message as bits of MESSAGE.state; DELETED is added to the state of a deleted
 * message until it is exported.
 */
public enum LocMessageStateEnum {
	SEND(0x1),
	READ(0x4),
	ORDER_OK(0x10),
	ORDER_NOK(0x20),
	COMPLETE_DONE(0x40),
	COMPLETE_NOT_DONE(0x80),
	ORDER_DONT_KNOW(0x100),
	ORDER_NEXT(0x200),
	READ_NO(0x400),
	COMPLETE_FAILED(0x800),
	FAILED(0x1000),
	DELETED(0x10000);

	private final int value;

	LocMessageStateEnum(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
