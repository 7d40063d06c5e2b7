/*
 * Lists academic majors as enum constants, each pairing a short abbreviation with its full display
 * name; declaration order fixes each constant's ordinal and the order of values().
 */
package org.raldelio.mpp.mobile

/**
 * For example, AerospaceEngineering.short is AERO and its full is Aerospace Engineering; the pairs
 * are fixed at compile time.
 */
enum class CEATMajor (val short: String, val full: String) {
    AerospaceEngineering("AERO", "Aerospace Engineering"),
    Architecture("ARCH", "Architecture"),
    ArchitecturalEngineering("ARCHE", "Architectural Engineering"),
    BiosystemsEngineering("BAE", "Biosystems Engineering"),
    ChemicalEngineering("CHEM", "Chemical Engineering"),
    CivilEngineering("CIV", "Civil Engineering"),
    ConstructionEngineeringTechnology("CET", "Construction Engineering Technology"),
    ComputerEngineering("CPE", "Computer Engineering"),
    ComputerScience("CS", "Computer Science"),
    ElectricalEngineering("EE", "Electrical Engineering"),
    ElectricalEngineeringTechnology("EET", "Electrical Engineering Technology"),
    FireProtectionandSafetyEngineeringTechnology("FPST", "Fire Protection and Safety Engineering Technology"),
    IndustrialEngineering("IEM", "Industrial Engineering"),
    MechanicalEngineering("MECH", "Mechanical Engineering"),
    MechanicalEngineeringTechnology("MET", "Mechanical Engineering Technology")
}
