-- Stand-in tables of the BH framework for the staff directory: the texts of its message codes,
-- and the metadata of the entities kept with Cezanne history (validity dates): one row per
-- date column, CDTIPDAT I start of validity, F end; an entity with rows here keeps history.
CREATE TABLE BHCEZA (
	ANENTITA VARCHAR(40),
	ANCOLONN VARCHAR(40),
	CDTIPDAT VARCHAR(1),
	PRIMARY KEY (ANENTITA, ANCOLONN)
);

INSERT INTO BHMSG VALUES (500008, 'Nessun nominativo in rubrica');
INSERT INTO BHMSG VALUES (500009, 'Nessuna corrispondenza in rubrica');
