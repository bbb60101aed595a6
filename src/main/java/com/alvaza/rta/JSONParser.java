package com.alvaza.rta;

// FragmentMyChartNew only creates one; nothing is parsed through it
public class JSONParser {
}
