-- Stand-in data for the absence-request services (issue 3): general tables, holidays, schedules,
-- shift rules, schedule groupings and events, with their fixed rows; fixed rows of RPCAUA.

-- General tables (SIGETATPckR): key CDKEYUTE, description, data ANDATIXX (fixed layout).
-- MC1: key company(4) + causale(3); data position 1: + included, - excluded from the mobile.
-- J32: causali of the holiday plan; data positions 32-34: the causale.
CREATE TABLE SIGETAT (
	CDSOCIET VARCHAR(3),
	CDAPPLIC VARCHAR(2),
	CDTABELL VARCHAR(3),
	CDKEYUTE VARCHAR(40),
	ANDESCRI VARCHAR(60),
	ANDATIXX VARCHAR(200),
	PRIMARY KEY (CDSOCIET, CDAPPLIC, CDTABELL, CDKEYUTE)
);
INSERT INTO SIGETAT VALUES ('000', 'PR', 'MC1', '0000SCI', 'Sciopero', '-');
INSERT INTO SIGETAT VALUES ('000', 'PR', 'MC1', '0001SCI', 'Sciopero', '+');
INSERT INTO SIGETAT VALUES ('000', 'PR', 'MC1', '0001DON', 'Donazione sangue', '-');
INSERT INTO SIGETAT VALUES ('000', 'PR', 'J32', 'PF1', 'Piano ferie', '                               PFE');

-- Causali (table RPCAUA of schema.sql).
INSERT INTO RPCAUA VALUES ('FER', 'Ferie', 'A', 'G', '0');
INSERT INTO RPCAUA VALUES ('PER', 'Permesso retribuito', 'A', 'A', '0');
INSERT INTO RPCAUA VALUES ('MAL', 'Malattia', 'A', NULL, '0');
INSERT INTO RPCAUA VALUES ('MIS', 'Missione', 'A', 'M', '0');
INSERT INTO RPCAUA VALUES ('SCI', 'Sciopero', 'A', 'G', '0');
INSERT INTO RPCAUA VALUES ('DON', 'Donazione sangue', 'A', 'G', '0');
INSERT INTO RPCAUA VALUES ('PFE', 'Ferie da piano', 'P', 'G', '0');
INSERT INTO RPCAUA VALUES ('FOR', 'Formazione', 'S', 'O', '0');
INSERT INTO RPCAUA VALUES ('STR', 'Straordinario', 'X', 'O', '0');
INSERT INTO RPCAUA VALUES ('CON', 'Congedo', 'A', 'G', '5');
INSERT INTO RPCAUA VALUES ('ALT', 'Altra assenza', 'A', 'Z', '0');

-- Holidays (DeterminaFestiviPckR): CDAZIEND 0000 holds those of every company.
CREATE TABLE RPFEST (
	CDAZIEND VARCHAR(4),
	CLDATAXX VARCHAR(8),
	ANDESCRI VARCHAR(60),
	PRIMARY KEY (CDAZIEND, CLDATAXX)
);
INSERT INTO RPFEST VALUES ('0000', '20260101', 'Capodanno');
INSERT INTO RPFEST VALUES ('0000', '20260106', 'Epifania');
INSERT INTO RPFEST VALUES ('0000', '20260406', 'Lunedi dell''Angelo');
INSERT INTO RPFEST VALUES ('0000', '20260425', 'Liberazione');
INSERT INTO RPFEST VALUES ('0000', '20260501', 'Festa del lavoro');
INSERT INTO RPFEST VALUES ('0000', '20260602', 'Festa della Repubblica');
INSERT INTO RPFEST VALUES ('0000', '20260815', 'Ferragosto');
INSERT INTO RPFEST VALUES ('0000', '20261101', 'Ognissanti');
INSERT INTO RPFEST VALUES ('0000', '20261208', 'Immacolata');
INSERT INTO RPFEST VALUES ('0000', '20261225', 'Natale');
INSERT INTO RPFEST VALUES ('0000', '20261226', 'Santo Stefano');

-- Daily schedules of an employee (RPORDINewPckR): one row a month, a schedule code a day.
CREATE TABLE RPORDI (
	CDAZIEND VARCHAR(4),
	CDDIPEND VARCHAR(8),
	CLANNMES VARCHAR(6),
	CDORAR01 VARCHAR(3), CDORAR02 VARCHAR(3), CDORAR03 VARCHAR(3), CDORAR04 VARCHAR(3),
	CDORAR05 VARCHAR(3), CDORAR06 VARCHAR(3), CDORAR07 VARCHAR(3), CDORAR08 VARCHAR(3),
	CDORAR09 VARCHAR(3), CDORAR10 VARCHAR(3), CDORAR11 VARCHAR(3), CDORAR12 VARCHAR(3),
	CDORAR13 VARCHAR(3), CDORAR14 VARCHAR(3), CDORAR15 VARCHAR(3), CDORAR16 VARCHAR(3),
	CDORAR17 VARCHAR(3), CDORAR18 VARCHAR(3), CDORAR19 VARCHAR(3), CDORAR20 VARCHAR(3),
	CDORAR21 VARCHAR(3), CDORAR22 VARCHAR(3), CDORAR23 VARCHAR(3), CDORAR24 VARCHAR(3),
	CDORAR25 VARCHAR(3), CDORAR26 VARCHAR(3), CDORAR27 VARCHAR(3), CDORAR28 VARCHAR(3),
	CDORAR29 VARCHAR(3), CDORAR30 VARCHAR(3), CDORAR31 VARCHAR(3),
	NRVERSIO VARCHAR(4),
	PRIMARY KEY (CDAZIEND, CDDIPEND, CLANNMES)
);

-- Shift rules (RegolaTurnazionePckR): the rule of an employee from a date (RPREGT) and the cycle
-- of schedule codes of each rule (RPREGD), which starts again every n days from that date.
CREATE TABLE RPREGT (
	CDAZIEND VARCHAR(4),
	CDDIPEND VARCHAR(8),
	CLDECORR VARCHAR(8),
	CDREGOLA VARCHAR(4),
	PRIMARY KEY (CDAZIEND, CDDIPEND, CLDECORR)
);
CREATE TABLE RPREGD (
	CDREGOLA VARCHAR(4),
	NRGIORNO INT,
	CDORARIO VARCHAR(3),
	PRIMARY KEY (CDREGOLA, NRGIORNO)
);
-- SETT: five working days and two rest days, from a Monday.
INSERT INTO RPREGD VALUES ('SETT', 1, 'N01');
INSERT INTO RPREGD VALUES ('SETT', 2, 'N01');
INSERT INTO RPREGD VALUES ('SETT', 3, 'N01');
INSERT INTO RPREGD VALUES ('SETT', 4, 'N01');
INSERT INTO RPREGD VALUES ('SETT', 5, 'N01');
INSERT INTO RPREGD VALUES ('SETT', 6, 'R00');
INSERT INTO RPREGD VALUES ('SETT', 7, 'R00');

-- Daily schedules (RPORAIPckR) of a grouping IDORARIO, by version (CLDECORR). FLORARIO: L, H, G
-- working schedules; others (R rest) are not worked.
CREATE TABLE RPORAI (
	IDORARIO VARCHAR(4),
	CDORARIO VARCHAR(3),
	ANSELEZ1 VARCHAR(10),
	ANSELEZ2 VARCHAR(10),
	CLDECORR VARCHAR(8),
	ADORARIO VARCHAR(60),
	FLORARIO VARCHAR(1),
	MTENTRAT VARCHAR(4),
	MTARRENT VARCHAR(4),
	MTUSCITA VARCHAR(4),
	MTTEOPRE VARCHAR(4),
	MTTEOASS VARCHAR(4),
	MTINTINI VARCHAR(4),
	MTINTFIN VARCHAR(4),
	PRIMARY KEY (IDORARIO, CDORARIO, CLDECORR)
);
INSERT INTO RPORAI VALUES ('GR1', 'N01', NULL, NULL, '20000101', 'Normale 8-17', 'L', '0800', '0800', '1700', '0800', '0800', '1200', '1300');
INSERT INTO RPORAI VALUES ('GR1', 'R00', NULL, NULL, '20000101', 'Riposo', 'R', '0000', '0000', '0000', '0000', '0000', '0000', '0000');

-- Groupings of a company for a table (RaggruppamentiPckR).
CREATE TABLE RPRAGG (
	CDAZIEND VARCHAR(4),
	CDTABELL VARCHAR(8),
	IDRAGGRU VARCHAR(4),
	PRIMARY KEY (CDAZIEND, CDTABELL)
);
INSERT INTO RPRAGG VALUES ('0001', 'RPORAI', 'GR1');

-- Events on an item of a subject (JS2GestioneEventiPckR), e.g. on a request of RPGINI.
CREATE TABLE JS2EVE (
	CDARGOME VARCHAR(8),
	CDAZIEND VARCHAR(4),
	CDDIPEND VARCHAR(8),
	CDCAUSAL VARCHAR(3),
	CLINIVAL VARCHAR(8),
	MTORAINI VARCHAR(4),
	CLDATEVE VARCHAR(8),
	MTORAEVE VARCHAR(6),
	CDTIPEVE VARCHAR(8),
	ANTIPEVE VARCHAR(60),
	CDLIVAUT VARCHAR(2),
	UTCODE VARCHAR(20),
	ANUTCODE VARCHAR(60)
);

-- ES502 parameters read by the absence-request jobs: the function codes (request / list) and
-- whether statistical causali are offered.
INSERT INTO ES502 VALUES ('B8', '0000', 'MOBILE_FUNZ_SCUDO_GIUSTIF', 'BMGIBMGI');
INSERT INTO ES502 VALUES ('B8', '0000', 'MOBILE_ATTIVA_CAU_STATIST', 'N');

-- Messages of the absence-request jobs and services (those shared with other jobs only when no
-- other file has given them).
INSERT INTO BHMSG SELECT 500000, 'Servizio non disponibile o in errore: #1#' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM BHMSG WHERE CDERRORE = 500000);
INSERT INTO BHMSG SELECT 500010, 'Richiesta eseguita correttamente' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM BHMSG WHERE CDERRORE = 500010);
INSERT INTO BHMSG VALUES (500011, 'Non è possibile richiedere l''inserimento di questo Giustificativo (#1#).');
INSERT INTO BHMSG SELECT 500012, 'Nessun dato ricevuto in aggiornamento.' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM BHMSG WHERE CDERRORE = 500012);
INSERT INTO BHMSG VALUES (500013, 'Il Giustificativo richiesto è inesistente (#1#).');
INSERT INTO BHMSG VALUES (500014, 'Nessun giustificativo estratto.');
INSERT INTO BHMSG VALUES (500015, 'Errore in estrazione lista giustificativi. Richiesta non eseguibile. Errore #1#');
INSERT INTO BHMSG SELECT 221002, 'Errore nel servizio della lista causali' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM BHMSG WHERE CDERRORE = 221002);
INSERT INTO BHMSG VALUES (230101, 'Causale inesistente');
INSERT INTO BHMSG VALUES (230102, 'Periodo del giustificativo non valido');
INSERT INTO BHMSG VALUES (230103, 'Giustificativo già presente');
INSERT INTO BHMSG VALUES (230104, 'Giustificativo inesistente');
INSERT INTO BHMSG VALUES (230105, 'Giustificativo già autorizzato: non modificabile');
INSERT INTO BHMSG VALUES (230106, 'Operazione non prevista');
