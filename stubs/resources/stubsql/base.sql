-- Stand-in tables of the BH framework: the message texts of the codes the code raises (BHMSG),
-- and the ES502 system parameters (one row per application, company and parameter name).
CREATE TABLE BHMSG (
	CDERRORE INTEGER PRIMARY KEY,
	ANDESCRI VARCHAR(400)
);

CREATE TABLE ES502 (
	CDAPPLIC VARCHAR(4),
	CDAZIEND VARCHAR(4),
	CDPARAME VARCHAR(40),
	VALORE VARCHAR(400),
	PRIMARY KEY (CDAPPLIC, CDAZIEND, CDPARAME)
);

INSERT INTO BHMSG VALUES (500001, 'Parametro Azienda mancante');
INSERT INTO BHMSG VALUES (500002, 'Parametro Dipendente mancante');
INSERT INTO BHMSG VALUES (500003, 'Tipo Richiesta Sconosciuto');
INSERT INTO BHMSG VALUES (500004, 'Nessun dato presente');
