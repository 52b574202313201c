package com.pelnetec.mbhitech.rummysahara.CashGame.CashPointRummyGetterSetter;

/**
 * Public-field holder for one cash rummy table; every value, even counts and amounts, is a
 * String and must be parsed before arithmetic.
 */
public class CashPointRummyTableDetail {
    public String table_id;
    public String table_no;
    public String table_name;
    public String game_type;
    public String player_capacity;
    public String table_status;
    public String table_type;
    public String deck;
    public String joker_type;
    public String creared_on;
    public String updated_on;
    public String status;
    public String game;
    public String point_value;
    public String pool;
    public String min_entry;
    public String user_id;
    public String join_player_count;
    public String online_player;

}
