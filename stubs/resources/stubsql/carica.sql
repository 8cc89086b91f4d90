-- Stand-in data for the batch loads (notifications and directory): the texts of the codes that
-- only they raise.
INSERT INTO BHMSG VALUES (500005, 'Nessun autorizzatore trovato');
INSERT INTO BHMSG VALUES (500006, 'Nessuna news trovata');
INSERT INTO BHMSG VALUES (500007, 'Nessun record con la Situazione Ferie');
INSERT INTO BHMSG VALUES (221240, 'Nessun giustificativo da autorizzare');
