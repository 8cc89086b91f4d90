/*
 * Fills an inherited key-to-text map with Italian captions when the object is built, each keyed by
 * a boxed Integer. The keys fall in numbered groups: status labels, request phrases, trip and
 * expense-report phrases, unit labels and balance headings. Many texts carry numbered markers such
 * as #1# and #2#, whose place in the sentence is chosen per language. The English class fills
 * exactly the same keys, so a given number names the same caption in both languages.
 */
package meldedex.bh.b8.caption;

import meldedex.jsipert2.server.framework.JS2ContenitoreCaption;

public class JS2Caption_B8_IT extends JS2ContenitoreCaption{

	public JS2Caption_B8_IT(){
		super();
		c.put(new Integer(100),"Giustificativi Individuali");

		// Keys 101 to 105 hold status labels; put replaces any earlier value for an equal key, so
		// reusing one of these numbers later in this constructor would silently overwrite the
		// label.
		c.put(new Integer(101),"Autorizzato");
		c.put(new Integer(102),"In autorizzazione");
		c.put(new Integer(103),"Da autorizzare");
		c.put(new Integer(104),"Respinto");
		c.put(new Integer(105),"Automatico");

		// Keys 110 to 118 are phrase pieces; in 113 #1# is the day count and #3#, #4# the start
		// and end, and the English text of 113 uses these same numbers in a different order.
		c.put(new Integer(110),"Richiesta #1# #2# #3# ");
		c.put(new Integer(111),"Il collaboratore #1# #2# ha richiesto ");
		c.put(new Integer(112),"(per #1#)");
		c.put(new Integer(113),"#1# gg di #2# dal #3# al #4#");
		c.put(new Integer(114),"#1# ore di #2# il #3# ");
		c.put(new Integer(115),"il mattino di #1# il #2# ");
		c.put(new Integer(116),"il pomeriggio di #1# il #2# ");
		c.put(new Integer(117),"1(UNO) gg. di #1# il #2# ");
		c.put(new Integer(118),"#1# dalle #2# alle #3# del #4#");

		// Keys 121 to 126 are whole one-sentence requests, one for each request shape: time range,
		// hours, morning, afternoon, single day, several days.
		c.put(new Integer(121),"Richiesta #1# dalle #2# alle #3# del #4#.");
		c.put(new Integer(122),"Richiesta #1# per #2# ore, il #3#.");
		c.put(new Integer(123),"Richiesta #1# per il mattino del #2#.");
		c.put(new Integer(124),"Richiesta #1# per il pomeriggio del #2#.");
		c.put(new Integer(125),"Richiesta #1# per un(1) giorno il #2#.");
		c.put(new Integer(126),"Richiesta #1# per #2# giorni. Dal #3# Al #4#.");

		// Keys 130 to 134 describe a trip request; 132 and 133 are alternatives, one naming origin
		// and destination, the other a single #1# with a date range.
		c.put(new Integer(130),"Richiesta trasferta #1# #2#");
		c.put(new Integer(131),"Il collaboratore #1# #2# ha richiesto la autorizzazione");
		c.put(new Integer(132),"a una trasferta da #1# a #2# dal #3# al #4#");
		c.put(new Integer(133),"a una #1# dal #2# al #3#");
		c.put(new Integer(134),"(biglietti: #1#, hotel #2#, auto #3#, anticipi #4#)");

		// Keys 135 to 138 reuse the trip layout for the expense report; 138 carries six markers.
		c.put(new Integer(135),"Richiesta rendiconto #1# #2#");
		c.put(new Integer(136),"del rendiconto per la trasferta da #1# a #2# dal #3# al #4#");
		c.put(new Integer(137),"del rendiconto per la #1# dal #2# al #3#");
		c.put(new Integer(138),"(totale: #1# #2#, km #3#, fuori policy #4#, supero massimali #5#, errori #6#)");

		c.put(new Integer(150),"Giorni");
		c.put(new Integer(151),"Ore");

		// Keys 161 to 169 are short headings; the English class gives the matching terms under the
		// same numbers.
		c.put(new Integer(161),"Residuo A.P.");
		c.put(new Integer(162),"Spettanti");
		c.put(new Integer(163),"Maturate");
		c.put(new Integer(164),"Godute");
		c.put(new Integer(165),"Residuo");

		c.put(new Integer(166),"Saldo Spettanti");
		c.put(new Integer(167),"Rett. Spettanti");
		c.put(new Integer(168),"Rett. Godute");
		c.put(new Integer(169),"Riduzioni");

		// Keys 221 to 226 repeat the texts of 121 to 126 word for word but are separate entries,
		// so editing one group leaves the other unchanged.
		c.put(new Integer(221),"Richiesta #1# dalle #2# alle #3# del #4#.");
		c.put(new Integer(222),"Richiesta #1# per #2# ore, il #3#.");
		c.put(new Integer(223),"Richiesta #1# per il mattino del #2#.");
		c.put(new Integer(224),"Richiesta #1# per il pomeriggio del #2#.");
		c.put(new Integer(225),"Richiesta #1# per un(1) giorno il #2#.");
		c.put(new Integer(226),"Richiesta #1# per #2# giorni. Dal #3# Al #4#.");

	}
}
