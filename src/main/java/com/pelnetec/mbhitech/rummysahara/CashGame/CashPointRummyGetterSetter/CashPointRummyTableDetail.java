package com.pelnetec.mbhitech.rummysahara.CashGame.CashPointRummyGetterSetter;

import com.pelnetec.mbhitech.rummysahara.FreeGame.FreePointRummyGetterSetter.FreePointRummyTableDetail;

/**
 * One cash rummy table: the same fields as a free table.
 */
public class CashPointRummyTableDetail extends FreePointRummyTableDetail {
}
