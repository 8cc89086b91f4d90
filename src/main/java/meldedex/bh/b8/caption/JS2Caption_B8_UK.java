/*
 * Fills an inherited key-to-text map with English captions when the object is built, each keyed by
 * a boxed Integer. The key set matches the Italian class number for number, from 100 up to 226, so
 * either class can serve the same lookups. Texts keep the Italian marker numbers such as #1# but
 * may place them elsewhere in the sentence, because each number identifies one value rather than a
 * position.
 */
package meldedex.bh.b8.caption;

import meldedex.jsipert2.server.framework.JS2ContenitoreCaption;

public class JS2Caption_B8_UK extends JS2ContenitoreCaption{

	public JS2Caption_B8_UK(){
		super();
		c.put(new Integer(100),"Individual justifications");

		// Keys 101 to 105 are status labels; a later put with one of these keys would replace the
		// label, since the map keeps one value per equal key.
		c.put(new Integer(101),"Authorized");
		c.put(new Integer(102),"Under authorisation");
		c.put(new Integer(103),"To be authorised");
		c.put(new Integer(104),"Rejected");
		c.put(new Integer(105),"Automatic");

		// Marker order differs from the Italian here: key 113 reads "#2# from #3# to #4# of #1#
		// days" while the Italian puts #1# first, and 114 likewise leads with #2#.
		c.put(new Integer(110),"Request #1# #2# #3# ");
		c.put(new Integer(111),"The employee #1# #2# required ");
		c.put(new Integer(112),"(cause: #1#)");
		c.put(new Integer(113),"#2# from #3# to #4# of #1# days");
		c.put(new Integer(114),"#2# for #1# hours the #3# ");
		c.put(new Integer(115),"#1# the morning of #2# ");
		c.put(new Integer(116),"#1# the afternoon of #2# ");
		c.put(new Integer(117),"#1# for one(1) day at #2# ");
		c.put(new Integer(118),"#1# from #2# to #3# at #4#");

		// Keys 121 to 126 are complete request sentences, one per shape: time range, hours,
		// morning, afternoon, one day, several days.
		c.put(new Integer(121),"Request #1# from #2# to #3# of #4#.");
		c.put(new Integer(122),"Request #1# for #2# hours, of #3#.");
		c.put(new Integer(123),"Request #1# for the morning of #2#.");
		c.put(new Integer(124),"Request #1# for the afternoons of #2#.");
		c.put(new Integer(125),"Request #1# for one(1) day the #2#.");
		c.put(new Integer(126),"Request #1# for #2# days. From #3# To #4#.");

		// Keys 130 to 134 cover a trip request; 132 gives origin and destination, 133 a single #1#
		// with two dates.
		c.put(new Integer(130),"Transfert Request #1# #2#");
		c.put(new Integer(131),"The employee #1# #2# required");
		c.put(new Integer(132),"transfer authorisation from #1# to #2# from day #3# to day #4#");
		c.put(new Integer(133),"#1# authorisation from #2# to #3#");
		c.put(new Integer(134),"(ticket: #1#, hotel #2#, car #3#, advance #4#)");

		// Keys 135 to 138 mirror the trip group for the expense report; 138 needs six values.
		c.put(new Integer(135),"account authorisation #1# #2#");
		c.put(new Integer(136),"account authorisation for trasfert from #1# to #2# from day #3# to day #4#");
		c.put(new Integer(137),"account authorisation for #1# from day #2# to day #3#");
		c.put(new Integer(138),"(total: #1# #2#, km #3#, out policy #4#, Max amount exceeded #5#, errors #6#)");

		c.put(new Integer(150),"Days");
		c.put(new Integer(151),"Hours");

		// Keys 161 to 169 are balance headings; entries 164 and 165 end with a trailing space that
		// is part of the stored text.
		c.put(new Integer(161),"Residual amount prev. yr.");
		c.put(new Integer(162),"Due");
		c.put(new Integer(163),"Accrued");
		c.put(new Integer(164),"Used ");
		c.put(new Integer(165),"Left ");

		c.put(new Integer(166),"Due balance");
		c.put(new Integer(167),"Due correction");
		c.put(new Integer(168),"Used correction");
		c.put(new Integer(169),"Reductions");

		// Keys 221 to 226 duplicate 121 to 126 as separate entries, so a wording change must be
		// made in both places for them to stay equal.
		c.put(new Integer(221),"Request #1# from #2# to #3# of #4#.");
		c.put(new Integer(222),"Request #1# for #2# hours, of #3#.");
		c.put(new Integer(223),"Request #1# for the morning of #2#.");
		c.put(new Integer(224),"Request #1# for the afternoons of #2#.");
		c.put(new Integer(225),"Request #1# for one(1) day the #2#.");
		c.put(new Integer(226),"Request #1# for #2# days. From #3# To #4#.");

	}
}
