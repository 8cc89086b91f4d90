/**
 * Stand-in for one row of the authorizer's trip panel: the trip, its employee, dates and hours,
 * places (code and description), what was booked and, for an expense report, its totals.
 */
package meldedex.bh.bt.server.riusabili.tr;

public class TrasfertaPannelloPerAutorizzatoreRendWrk {

	private String protocollo;
	private String azienda;
	private String dipendente;
	private String cognome_dipendente;
	private String nome_dipendente;
	private String data_da;
	private String data_a;
	private String ora_da;
	private String ora_a;
	private String loc_partenza;
	private String loc_partenza_decodifica;
	private String loc_destinazione_decodifica;
	private String biglietti;
	private String hotel;
	private String auto;
	private String anticipi;
	private String valuta_nazionale;
	private String totale_spese;
	private String totale_km;
	private String totale_diarie;
	private String fuori_policy;
	private String supero_massimale;
	private String errori;
	private String stato;

	public String getProtocollo() {
		return protocollo;
	}

	public void setProtocollo(String protocollo) {
		this.protocollo = protocollo;
	}

	public String getAzienda() {
		return azienda;
	}

	public void setAzienda(String azienda) {
		this.azienda = azienda;
	}

	public String getDipendente() {
		return dipendente;
	}

	public void setDipendente(String dipendente) {
		this.dipendente = dipendente;
	}

	public String getCognome_dipendente() {
		return cognome_dipendente;
	}

	public void setCognome_dipendente(String cognome_dipendente) {
		this.cognome_dipendente = cognome_dipendente;
	}

	public String getNome_dipendente() {
		return nome_dipendente;
	}

	public void setNome_dipendente(String nome_dipendente) {
		this.nome_dipendente = nome_dipendente;
	}

	public String getData_da() {
		return data_da;
	}

	public void setData_da(String data_da) {
		this.data_da = data_da;
	}

	public String getData_a() {
		return data_a;
	}

	public void setData_a(String data_a) {
		this.data_a = data_a;
	}

	public String getOra_da() {
		return ora_da;
	}

	public void setOra_da(String ora_da) {
		this.ora_da = ora_da;
	}

	public String getOra_a() {
		return ora_a;
	}

	public void setOra_a(String ora_a) {
		this.ora_a = ora_a;
	}

	public String getLoc_partenza() {
		return loc_partenza;
	}

	public void setLoc_partenza(String loc_partenza) {
		this.loc_partenza = loc_partenza;
	}

	public String getLoc_partenza_decodifica() {
		return loc_partenza_decodifica;
	}

	public void setLoc_partenza_decodifica(String loc_partenza_decodifica) {
		this.loc_partenza_decodifica = loc_partenza_decodifica;
	}

	public String getLoc_destinazione_decodifica() {
		return loc_destinazione_decodifica;
	}

	public void setLoc_destinazione_decodifica(String loc_destinazione_decodifica) {
		this.loc_destinazione_decodifica = loc_destinazione_decodifica;
	}

	public String getBiglietti() {
		return biglietti;
	}

	public void setBiglietti(String biglietti) {
		this.biglietti = biglietti;
	}

	public String getHotel() {
		return hotel;
	}

	public void setHotel(String hotel) {
		this.hotel = hotel;
	}

	public String getAuto() {
		return auto;
	}

	public void setAuto(String auto) {
		this.auto = auto;
	}

	public String getAnticipi() {
		return anticipi;
	}

	public void setAnticipi(String anticipi) {
		this.anticipi = anticipi;
	}

	public String getValuta_nazionale() {
		return valuta_nazionale;
	}

	public void setValuta_nazionale(String valuta_nazionale) {
		this.valuta_nazionale = valuta_nazionale;
	}

	public String getTotale_spese() {
		return totale_spese;
	}

	public void setTotale_spese(String totale_spese) {
		this.totale_spese = totale_spese;
	}

	public String getTotale_km() {
		return totale_km;
	}

	public void setTotale_km(String totale_km) {
		this.totale_km = totale_km;
	}

	public String getTotale_diarie() {
		return totale_diarie;
	}

	public void setTotale_diarie(String totale_diarie) {
		this.totale_diarie = totale_diarie;
	}

	public String getFuori_policy() {
		return fuori_policy;
	}

	public void setFuori_policy(String fuori_policy) {
		this.fuori_policy = fuori_policy;
	}

	public String getSupero_massimale() {
		return supero_massimale;
	}

	public void setSupero_massimale(String supero_massimale) {
		this.supero_massimale = supero_massimale;
	}

	public String getErrori() {
		return errori;
	}

	public void setErrori(String errori) {
		this.errori = errori;
	}

	public String getStato() {
		return stato;
	}

	public void setStato(String stato) {
		this.stato = stato;
	}
}
