-- An employee whose work site has no address row: the directory load fails on him.
INSERT INTO PEANGI_R VALUES ('0001', '000888', '', 'SENZA', 'SEDE');
INSERT INTO PEANDI_R VALUES ('0001', '000888', '0', 'A');
INSERT INTO PEANOI_R VALUES ('0001', '000888', '000100', '000200', 'S9');
INSERT INTO PEANAI_R VALUES ('0001', '000888', '', '', '', '', '', '', '');
