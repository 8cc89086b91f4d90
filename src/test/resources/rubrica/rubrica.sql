-- Directory rows as CaricaRubricaJBX writes them, and flow B8.EXTRACT's labels and flags.
INSERT INTO BHFLOW_R (CDFLOWXX, MTNAMEXX, ANCALCXX) VALUES ('B8.EXTRACT', 'PEMRUB.FLFILTAZ', 'SI');
INSERT INTO BHFLOW_R (CDFLOWXX, MTNAMEXX, ANCALCXX) VALUES ('B8.EXTRACT', 'PEMRUB.FLESCCES', 'SI');
INSERT INTO ES502 (CDAPPLIC, CDAZIEND, CDPARAME, VALORE) VALUES ('B8  ', '0012', 'MOBILE_AZIENDE_RUBRICA', '15');
INSERT INTO ES502 (CDAPPLIC, CDAZIEND, CDPARAME, VALORE) VALUES ('B8  ', '0000', 'MOBILE_AZIENDE_RUBRICA', '12');
INSERT INTO PEMRUB_W VALUES ('0012000101', '0012', '000101', 'Mario', 'Rossi', 'Vendite', 'Agente', 'E-mail', 'mario.rossi@ditta.it', '', 'Casa', 'Via Po 3', 'Torino', '10100', 'Ufficio', '011 111', 'Cellulare', '333 222', '0012000105', 'Bianchi', 'Anna', '0', 'S', 'S');
INSERT INTO PEMRUB_W VALUES ('0012000102', '0012', '000102', 'Luca', 'Mario', 'Acquisti', 'Buyer', 'E-mail', 'luca.mario@ditta.it', '', 'Casa', '', '', '', 'Ufficio', '', 'Cellulare', '', '', '', '', '0', 'S', 'S');
INSERT INTO PEMRUB_W VALUES ('0015000201', '0015', '000201', 'Marta', 'Rossini', 'Vendite', 'Agente', 'E-mail', '', '', 'Casa', '', '', '', 'Ufficio', '', 'Cellulare', '', '', '', '', '0', 'S', 'S');
INSERT INTO PEMRUB_W VALUES ('0020000301', '0020', '000301', 'Mario', 'Rossetti', 'Vendite', 'Agente', 'E-mail', '', '', 'Casa', '', '', '', 'Ufficio', '', 'Cellulare', '', '', '', '', '0', 'S', 'S');
INSERT INTO PEMRUB_W VALUES ('0012000103', '0012', '000103', 'Maria', 'Rossi', 'Vendite', 'Agente', 'E-mail', '', '', 'Casa', '', '', '', 'Ufficio', '', 'Cellulare', '', '', '', '', '20231231', 'S', 'S');
