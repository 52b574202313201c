package com.pelnetec.mbhitech.rummysahara.GetterSetter;

/**
 * One table the player has joined (kept in Constants.number_of_table_joined).
 */
public class MultiTable {
    public String table_id;
    public String game_type;
    public String table_min_entry;
    public String table_type;
    public String table_capacity;
    public String table_name;
    public String poolamount;
    public String pointvalue;
}
