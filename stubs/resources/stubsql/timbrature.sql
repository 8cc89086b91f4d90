-- Stand-in data for the eSipert clocking services: the clockings (date yyyymmdd, time HHMM as a
-- number, direction, kind, who sent it, function, origin flag, job order) and the descriptions of
-- the origin flag (I sent by the app, M changed by hand, A cancelled).
CREATE TABLE PRTIMB (
	CDAZIEND VARCHAR(4),
	CDDIPEND VARCHAR(8),
	CLTIMBRA VARCHAR(8),
	MTTIMBRA NUMBER(4),
	CDVERSOT VARCHAR(1),
	TPTIMBRA VARCHAR(2),
	CDLIDUSR VARCHAR(20),
	CDFUNZIO VARCHAR(10),
	FLMANUAL VARCHAR(1),
	CDCOMMES VARCHAR(20),
	PRIMARY KEY (CDAZIEND, CDDIPEND, CLTIMBRA, MTTIMBRA)
);

CREATE TABLE PRTIMF (
	FLMANUAL VARCHAR(1) PRIMARY KEY,
	DSFLMANU VARCHAR(60)
);
INSERT INTO PRTIMF VALUES ('I', 'Inserita da app');
INSERT INTO PRTIMF VALUES ('M', 'Modificata manualmente');
INSERT INTO PRTIMF VALUES ('A', 'Annullata');

-- Messages of GestioneTimbratureJBX and of the clocking services (500000 and 500010 only when
-- not there yet: other JBX classes raise them too).
INSERT INTO BHMSG SELECT 500000, 'Errore gestione: #1#' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM BHMSG WHERE CDERRORE = 500000);
INSERT INTO BHMSG SELECT 500010, 'Operazione correttamente conclusa' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM BHMSG WHERE CDERRORE = 500010);
INSERT INTO BHMSG VALUES (196, 'Nessuna risposta dal servizio');
INSERT INTO BHMSG VALUES (202026, 'Errore servizio: #1#');
INSERT INTO BHMSG VALUES (202030, 'Data timbratura non valida');
INSERT INTO BHMSG VALUES (202031, 'Ora timbratura non valida');
INSERT INTO BHMSG VALUES (202032, 'Timbratura già presente');
INSERT INTO BHMSG VALUES (202033, 'Aggiornamento timbrature non eseguito');
INSERT INTO BHMSG VALUES (202034, 'Intervallo di date non valido');
INSERT INTO BHMSG VALUES (500020, 'Dati richiesta assenti o insufficienti');
