-- Stand-in data for the notifications' eSipert and travel services.

-- Decode tables read by SIGDECOPckR: rows by application and table (e.g. PE / MOD), language and
-- four codes (for PE/MOD: company, element, C when company-specific, table type), description.
CREATE TABLE SIDECO (
	CDAPPLIC VARCHAR(2),
	CDTABELL VARCHAR(3),
	CDLINGUA VARCHAR(1),
	CDCODICE VARCHAR(10),
	CDCODIC2 VARCHAR(10),
	CDCODIC3 VARCHAR(10),
	CDCODIC4 VARCHAR(10),
	ANDESCRI VARCHAR(60)
);

-- Texts of the codes the authorization stand-ins return.
INSERT INTO ESMSGI (CDPROGET, CDERRORE, ANDESCRI) VALUES ('ES', '7001', 'Giustificativo non trovato');
INSERT INTO ESMSGI (CDPROGET, CDERRORE, ANDESCRI) VALUES ('ES', '7002', 'Giustificativo già autorizzato o respinto');
INSERT INTO ESMSGI (CDPROGET, CDERRORE, ANDESCRI) VALUES ('ES', '7101', 'Trasferta non trovata');
INSERT INTO ESMSGI (CDPROGET, CDERRORE, ANDESCRI) VALUES ('ES', '7102', 'Tipo trasferta non corrispondente');
INSERT INTO ESMSGI (CDPROGET, CDERRORE, ANDESCRI) VALUES ('ES', '7103', 'Trasferta non in attesa di autorizzazione');

-- Texts of the codes EstrNotificheJBX raises (221002 is raised by other services' callers too).
INSERT INTO BHMSG VALUES (999999, 'Nessun Istituto presente per la richiesta');
INSERT INTO BHMSG VALUES (221278, 'Servizio di autorizzazione trasferte non disponibile');
INSERT INTO BHMSG SELECT 221002, 'Servizio non disponibile' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM BHMSG WHERE CDERRORE = 221002);
