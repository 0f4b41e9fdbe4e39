package com.obmebex.app.api.payloads;

/** A business category of the exhibitors: the same id and name as an event category. */
public class BussinessCategoryPayload extends CategoryPayload {
}
