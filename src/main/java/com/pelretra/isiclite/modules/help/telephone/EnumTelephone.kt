/*
 * Holds a fixed table of help-line telephone entries, one enum constant per city, each carrying
 * its state acronym, state name, city, formatted phone number, a highlight flag and a string
 * resource id for the assistance text. The companion's getAllTelephones turns the constants into a
 * list in display order, and its getDDD extension slices the area code out of an entry's phone
 * string. The highlight flag is the only mutable field. Because enum constants are single
 * instances, a change to it is seen by every caller and alters the order that later calls to
 * getAllTelephones return.
 */
package com.pelretra.isiclite.modules.help.telephone

import androidx.annotation.StringRes
import com.pelretra.isiclite.R

/**
 * Each entry is a singleton, so highlight is mutable state shared across the whole process, while
 * the other fields are fixed. assistanceText holds an Android string resource id rather than text,
 * and turning it into words needs a Context or Resources.
 */
enum class EnumTelephone(
    val stateAcronym: String,
    var highlight: Boolean,
    val state: String,
    val city: String,
    val phone: String,
    @StringRes val assistanceText: Int
) {
    /**
     * This is the only constant declared with highlight true and the only one pointing at
     * telephone_list_main_support, so getAllTelephones puts it first. Every other entry uses the
     * redirection text.
     */
    SAO_JOSE(
        stateAcronym = "SC",
        highlight = true,
        state = "Santa Catarina",
        city = "São José",
        phone = "(48) 0000-0001",
        assistanceText = R.string.telephone_list_main_support
    ),
    ARACAJU(
        stateAcronym = "SE",
        highlight = false,
        state = "Sergipe",
        city = "Aracaju",
        phone = "(79) 0000-0002",
        assistanceText = R.string.telephone_list_redirection_main_support
    ),
    BAURU(
        stateAcronym = "SP",
        highlight = false,
        state = "São Paulo",
        city = "Bauru",
        phone = "(14) 0000-0003",
        assistanceText = R.string.telephone_list_redirection_main_support
    ),
    BELEM(
        stateAcronym = "PA",
        highlight = false,
        state = "Pará",
        city = "Belém",
        phone = "(91) 0000-0004",
        assistanceText = R.string.telephone_list_redirection_main_support
    ),
    /**
     * This entry shares MG with SANTA_RITA_DO_SAPUCAI. All three sort keys tie for the pair, so
     * the stable sort keeps declaration order and Belo Horizonte comes before Santa Rita do
     * Sapucaí.
     */
    BELO_HORIZONTE(
        stateAcronym = "MG",
        highlight = false,
        state = "Minas Gerais",
        city = "Belo Horizonte",
        phone = "(31) 0000-0005",
        assistanceText = R.string.telephone_list_redirection_main_support
    ),
    BLUMENAU(
        stateAcronym = "SC",
        highlight = false,
        state = "Santa Catarina",
        city = "Blumenau",
        phone = "(47) 0000-0006",
        assistanceText = R.string.telephone_list_redirection_main_support
    ),
    BRASILIA(
        stateAcronym = "DF",
        highlight = false,
        state = "Distrito Federal",
        city = "Brasília",
        phone = "(61) 0000-0007",
        assistanceText = R.string.telephone_list_redirection_main_support
    ),
    CAMPINAS(
        stateAcronym = "SP",
        highlight = false,
        state = "São Paulo",
        city = "Campinas",
        phone = "(19) 0000-0008",
        assistanceText = R.string.telephone_list_redirection_main_support
    ),
    CAMPO_GRANDE(
        stateAcronym = "MS",
        highlight = false,
        state = "Mato Grosso do Sul",
        city = "Campo Grande",
        phone = "(67) 0000-0009",
        assistanceText = R.string.telephone_list_redirection_main_support
    ),
    CUIABA(
        stateAcronym = "MT",
        highlight = false,
        state = "Mato Grosso",
        city = "Cuiabá",
        phone = "(65) 0000-0010",
        assistanceText = R.string.telephone_list_redirection_main_support
    ),
    CURITIBA(
        stateAcronym = "PR",
        highlight = false,
        state = "Paraná",
        city = "Curitiba",
        phone = "(41) 0000-0011",
        assistanceText = R.string.telephone_list_redirection_main_support
    ),
    FORTALEZA(
        stateAcronym = "CE",
        highlight = false,
        state = "Ceará",
        city = "Fortaleza",
        phone = "(85) 0000-0012",
        assistanceText = R.string.telephone_list_redirection_main_support
    ),
    GOIANIA(
        stateAcronym = "GO",
        highlight = false,
        state = "Goiás",
        city = "Goiânia",
        phone = "(62) 0000-0013",
        assistanceText = R.string.telephone_list_redirection_main_support
    ),
    JOAO_PESSOA(
        stateAcronym = "PB",
        highlight = false,
        state = "Paraíba",
        city = "João Pessoa",
        phone = "(83) 0000-0014",
        assistanceText = R.string.telephone_list_redirection_main_support
    ),
    MACEIO(
        stateAcronym = "AL",
        highlight = false,
        state = "Alagoas",
        city = "Maceió",
        phone = "(82) 0000-0015",
        assistanceText = R.string.telephone_list_redirection_main_support
    ),
    MANAUS(
        stateAcronym = "AM",
        highlight = false,
        state = "Amazonas",
        city = "Manaus",
        phone = "(92) 0000-0016",
        assistanceText = R.string.telephone_list_redirection_main_support
    ),
    NATAL(
        stateAcronym = "RN",
        highlight = false,
        state = "Rio Grande do Norte",
        city = "Natal",
        phone = "(84) 0000-0017",
        assistanceText = R.string.telephone_list_redirection_main_support
    ),
    PALMAS(
        stateAcronym = "TO",
        highlight = false,
        state = "Tocantins",
        city = "Palmas",
        phone = "(63) 0000-0018",
        assistanceText = R.string.telephone_list_redirection_main_support
    ),
    PORTO_ALEGRE(
        stateAcronym = "RS",
        highlight = false,
        state = "Rio Grande do Sul",
        city = "Porto Alegre",
        phone = "(51) 0000-0019",
        assistanceText = R.string.telephone_list_redirection_main_support
    ),
    PORTO_VELHO(
        stateAcronym = "RO",
        highlight = false,
        state = "Rondônia",
        city = "Porto Velho",
        phone = "(69) 0000-0020",
        assistanceText = R.string.telephone_list_redirection_main_support
    ),
    RECIFE(
        stateAcronym = "PE",
        highlight = false,
        state = "Pernambuco",
        city = "Recife",
        phone = "(81) 0000-0021",
        assistanceText = R.string.telephone_list_redirection_main_support
    ),
    RIBEIRAO_PRETO(
        stateAcronym = "SP",
        highlight = false,
        state = "São Paulo",
        city = "Ribeirão Preto",
        phone = "(16) 0000-0022",
        assistanceText = R.string.telephone_list_redirection_main_support
    ),
    RIO_DE_JANEIRO(
        stateAcronym = "RJ",
        highlight = false,
        state = "Rio de Janeiro",
        city = "Rio de Janeiro",
        phone = "(21) 0000-0023",
        assistanceText = R.string.telephone_list_redirection_main_support
    ),
    SALVADOR(
        stateAcronym = "BA",
        highlight = false,
        state = "Bahia",
        city = "Salvador",
        phone = "(71) 0000-0024",
        assistanceText = R.string.telephone_list_redirection_main_support
    ),
    /**
     * This entry has the same area code prefix, 51, as PORTO_ALEGRE, so getDDD returns "51" for
     * both. An area code therefore does not identify a single entry.
     */
    SANTA_CRUZ_DO_SUL(
        stateAcronym = "RS",
        highlight = false,
        state = "Rio Grande do Sul",
        city = "Santa Cruz do Sul",
        phone = "(51) 0000-0025",
        assistanceText = R.string.telephone_list_redirection_main_support
    ),
    SANTA_MARIA(
        stateAcronym = "RS",
        highlight = false,
        state = "Rio Grande do Sul",
        city = "Santa Maria",
        phone = "(55) 0000-0026",
        assistanceText = R.string.telephone_list_redirection_main_support
    ),
    SANTA_RITA_DO_SAPUCAI(
        stateAcronym = "MG",
        highlight = false,
        state = "Minas Gerais",
        city = "Santa Rita do Sapucaí",
        phone = "(35) 0000-0027",
        assistanceText = R.string.telephone_list_redirection_main_support
    ),
    SANTOS(
        stateAcronym = "SP",
        highlight = false,
        state = "São Paulo",
        city = "Santos",
        phone = "(13) 0000-0028",
        assistanceText = R.string.telephone_list_redirection_main_support
    ),
    SAO_JOSE_DO_CAMPOS(
        stateAcronym = "SP",
        highlight = false,
        state = "São Paulo",
        city = "São José do Campos",
        phone = "(12) 0000-0029",
        assistanceText = R.string.telephone_list_redirection_main_support
    ),
    SAO_PAULO(
        stateAcronym = "SP",
        highlight = false,
        state = "São Paulo",
        city = "São Paulo",
        phone = "(11) 0000-0030",
        assistanceText = R.string.telephone_list_redirection_main_support
    ),
    /**
     * This is the last constant, and the semicolon after it ends the entry list so the companion
     * object can follow. With the current flags, ES sorts between DF and GO.
     */
    VITORIA(
        stateAcronym = "ES",
        highlight = false,
        state = "Espírito Santo",
        city = "Vitória",
        phone = "(27) 0000-0031",
        assistanceText = R.string.telephone_list_redirection_main_support
    );

    companion object {
        /**
         * Each call builds a new list from values(), so callers can reorder it without touching
         * the enum's own order. Entries are ordered highlighted first, since a descending Boolean
         * puts true before false. Next comes ascending order of assistanceText, which compares the
         * numeric resource id and not the resolved wording, and then alphabetical order of state
         * acronym. sortedWith is stable, so any remaining ties keep declaration order. With
         * current values the list starts SAO_JOSE, MACEIO (AL), MANAUS (AM), SALVADOR (BA) and
         * ends with the six SP entries followed by PALMAS (TO).
         */
        fun getAllTelephones(): List<EnumTelephone> {
            return values().sortedWith(
                compareByDescending<EnumTelephone> { it.highlight }
                    .thenBy { it.assistanceText }
                    .thenBy { it.stateAcronym }
            )
        }

        // Area code: the two digits inside the parentheses of the phone number
        fun EnumTelephone.getDDD(): String {
            // Takes the characters at indexes 1 and 2, so "(48) 0000-0001" gives "48". It assumes
            // the phone starts with an opening parenthesis followed by two digits. A string
            // shorter than three characters throws StringIndexOutOfBoundsException, and any other
            // shape returns whatever two characters sit there. As a member extension of the
            // companion, it resolves only where the companion is an implicit receiver, such as
            // inside this enum or within with(EnumTelephone).
            return this.phone.substring(1, 3)
        }
    }
}
